/*
 * Mutable int holder that starts at the constructor value and moves by one per increment or
 * decrement.
 */
package fr.pcsoft.wdjava.core.charset;

class Counter {

	int value=0;
	
	public Counter(int value) {
		super();
		this.value=value;
	}
	
	public final int getValue() {
		return value;
	}
	
	public final void increment(){
		value++;
	}

	public final void decrement(){
		value--;
	}

}
