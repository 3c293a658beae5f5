package fr.pcsoft.wdjava.core.charset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implémentation d'une multimap associant à chaque clef une liste de valeurs.
 * L'ordre d'insertion des clefs est conservé (LinkedHashMap).
 */
public class MultiMap<K, V> implements Iterable<Map.Entry<K, List<V>>> {
	private final Map<K, List<V>> map;
 
	/**
	 * Construit un map vide en utilisant une LinkedHashMap
	 */
    public MultiMap() {
        map = new LinkedHashMap<K, List<V>>();
    }
   
    /**
     * Construit un map vide en utilisant une LinkedHashMap de capacité spécifiée
     * @param capacity
     */
    public MultiMap(int capacity) {
        map = new LinkedHashMap<K, List<V>>(capacity);
    }
    
    /**
     * Retourne la liste associée à une clef, éventuellement créée si elle n'existe pas.
     * @param key	clef de la liste
     * @param autoCreated si vrai la liste n'existe pas elle sera créée.
     * @return	La liste associée à la clef key. Si la liste n'existait pas autoCreated conditionne sa création
     */
    private List<V> getOrCreate(K key,boolean autoCreated) {
        List<V> list= map.get(key);
        if (list==null && autoCreated) {
            list = new ArrayList<V>();
            map.put(key, list);
        }
        return list;
    }
   
    /**
     * 
     * @return La liste de TOUTES les valeurs présentes dans la MultiMap
     */
    public List<V> getAllValues() {
        List<V> values = new ArrayList<V>();
        for (List<V> list : map.values()) {
            values.addAll(list);
        }
        return values;
    }
   
    /**
     * Retourne la liste des valeurs associées à la clef spécifiée.
     * @param key
     * @return	la liste de valeurs associées à la clef ou null si la clef n'existe pas
     */
    public List<V> get(K key) {
        return getOrCreate(key,false);
    }
   
    /**
     * Remplace toutes les occurrences de la clef par la nouvelle valeur spécifiée;
     * @param key	clef
     * @param value	nouvelle valeur 
     * @return	la liste des anciennes valeurs ou NULL si la clef n'existait pas.
     */
    public List<V> replace(K key,V value) {
    	List<V> old=remove(key);
    	if(value!=null){
    		put(key,value);
    	}
    	return old;
    }

    /**
     * Ajoute toutes les valeurs aux valeurs associées à la clef spécifiée.
     * @param key	clef
     * @param newValues	valeurs à ajouter
     */
    public void putAll(K key,Collection<V> newValues) {
        getOrCreate(key,true).addAll(newValues);
    }
    
    /**
     * Supprime TOUTES les occurrences de la clef dans la MultiMap.
     * @param key	clef à supprimer
     * @return	liste des valeurs supprimée ou null si la clef ne mappe rien dans la Multimap
     */
    public List<V> remove(K key){
        return map.remove(key);
    }

    /**
     * Remplace la liste des valeurs associés à la clef spécifiée par la liste des nouvelles valeurs ainsi fournie.
     * @param key	clef
     * @param newValues	nouvelles valeurs
     * @return		liste des anciennes valeurs supprimées de la Multimap ou null s'il n 'y avait pas d'anciennes valeurs
     */
    public List<V> replaceAll(K key,Collection<V> newValues) {
    	List<V> removed=remove(key);
    	if(newValues!=null && !newValues.isEmpty()) {
    		putAll(key, newValues);
    	}
        return removed;
    }
  
    /**
     * Retourne l'ensemble des clefs; toute modification de cet ensemble se répercute dans la Multimap.
     * @return	ensemble des clefs de cette map
     */
    public Set<K> keySet() {
        return map.keySet();
    }
  
    /**
     * Supprime une association (valeur,clef). 
     * @param key	clef
     * @param value	valeur qui doit être associée à la clef
     * @return true si la valeur a été supprimée
     */
    public boolean removeValue(K key,V value) {
    	List<V> values;
    	boolean r=false;
    	if((values=map.get(key))!=null) {
    		r=values.remove(value);
    		if(r && values.isEmpty()) {	// la suppression d'une valeur ne doit pas laisser une liste vide
    			map.remove(key);
    		}
    	}
    	return r;
    }
   
    /**
     * Associe la valeur spécifiée à la clef dans la MultiMap
     * @param key	clef
     * @param value valeur
     */
    public void put(K key,V value) {
        getOrCreate(key,true).add(value);
    }
   
    /**
     * Test si la MultiMap est vide
     * @return	vrai si la MultiMap ne contient aucune valeur
     */
    public boolean isEmpty() {
        return size()==0;
    }
   
    /**
     * Teste l'existence de la clef dans la MultiMap.
     * @param key	clef
     * @return		vrai si la MultiMap contient la clefs
     */
    public boolean containsKey(K key) {
        return map.containsKey(key);
    }
    
    /**
     * Obtient la taille de la Multimap càd le nombre total de valeurs associées à toutes les clefs
     * @return taille de la MultiMap
     */
    public int size() {
        int s=0;
        for (List<V> list : map.values()) {
            s+=list.size();
        }
        return s;
    }
  
    /**
     * Retourne la première valeur associée à la clef
     * @param key	clef recherchée
     * @return	valeur si elle existe
     */
    public V getFirst(K key) {
        List<V> list = get(key);
        return list!=null && !list.isEmpty()?list.get(0):null;
    }
    /**
     * Cette méthode supprime toutes les clefs et les valeurs associées contenues dans la MultiMap.
     */
    public void clear(){
        map.clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this==o) 
        	return true;
        if (o==null || getClass()!=o.getClass()) 
        	return false;
        return map.equals(((MultiMap<?, ?>)o).map); 
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
  
    /**
     * Permet d'obtenir un itérateur sur les associations (clef, liste de valeurs).
     */
    @Override
    public Iterator<Map.Entry<K, List<V>>> iterator(){
        return map.entrySet().iterator();
    }
    
    /** Retourne la représentation textuelle de la MultiMap
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
    	return map.toString();
    }
}
