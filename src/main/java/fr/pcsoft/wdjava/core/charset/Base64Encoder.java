package fr.pcsoft.wdjava.core.charset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Fournit les méthodes permettant d'obtenir une chaine de caractère encodée en base 64.
 *
 */
class Base64Encoder {

  private static byte [] alphabet = new byte[64];

  static {
    int i;
    for(i=0; i<26; i++){
    	alphabet[i] = (byte)('A'+i);
    }
    for(; i<52; i++){
    	alphabet[i] = (byte)('a'+(i-26));
    }
    for(; i<62; i++){
    	alphabet[i] = (byte)('0'+(i-52));
    }
    alphabet[i++] = (byte) '+';
    alphabet[i++] = (byte) '/';
  }

	private static final char padChar='=';

  private static final int firstSextet(byte[] b,int turn) { return (b[turn]&0xFC)>>2; }
  private static final int secondSextet(byte[] b,int turn) { return ((b[turn]&0x03)<<4)|((b[turn+1]&0xF0)>>>4); }
  private static final int thirdSextet(byte[] b,int turn) { return ((b[turn+1]&0x0F)<<2)|((b[turn+2]&0xC0)>>>6); }
  private static final int fourthSextet(byte[] b,int turn) { return (b[turn+2]&0x3F); }

  /**
   * Encode le tableau d'octet passé en paramètre au format base 64 et retourne la valeur résultante. 
   * @param octets	Tableau d'octets à encoder
   * @return	Le tableau d'octet contenant les données encodées
   * @throws IOException
   */
  public static byte[] encode(byte[] octets) throws IOException {
    ByteArrayInputStream bais = null;
    ByteArrayOutputStream baos = null;
    bais = new ByteArrayInputStream(octets);
    baos = new ByteArrayOutputStream();

    try{
      byte[] s3 = new byte[512];
      int bytesread = 0,turn=0;

      while(true){

        bytesread = bais.read(s3,turn,s3.length-turn);

        if(bytesread <= 0){
        	break; // nothing was read this pass
        }
        /* Bytes are read from the stream into s3 at the offset of turn,
    		so we need to add turn to how many bytes were read to know the total. */
        if(bytesread + turn >= 3){
          int total=bytesread+turn;
          int sptr;
          for(sptr=0;sptr+3 <= total; sptr+=3){
            int first=firstSextet(s3,sptr);
            int second=secondSextet(s3,sptr);
            int third=thirdSextet(s3,sptr);
            int fourth=fourthSextet(s3,sptr);
            baos.write(alphabet[first]);
            baos.write(alphabet[second]);
            baos.write(alphabet[third]);
            baos.write(alphabet[fourth]);
          }
          // If we didn't get three octets, we need to send the leftovers
          // to the start of the ring.
          for(int a=0;a<3;a++){
          	s3[a] = (a<total-sptr)?s3[sptr+a]:(byte)0;
          }
          turn=total-sptr;
          continue;
        }
        turn+=bytesread;
      }
      switch(turn){
        case 2:
        	baos.write(alphabet[firstSextet(s3,0)]);
        	baos.write(alphabet[secondSextet(s3,0)]);
        	baos.write(alphabet[thirdSextet(s3, 0)]);
        	baos.write(padChar);
        	break;
        case 1:
          baos.write(alphabet[firstSextet(s3,0)]);
          baos.write(alphabet[secondSextet(s3,0)]);
          baos.write(padChar);
          baos.write(padChar);
          break;
      }
      return baos.toByteArray();
    }
    finally{
      if(bais!=null){
    	  bais.close();
      }
      if(baos!=null){
    	  baos.close();
      }
    }
  }
}
