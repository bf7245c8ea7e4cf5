/*
 * Provides one lazily built, shared instance of a CipherBase subclass, whose constructor passes
 * two fixed strings to the superclass constructor.
 */
package org.ixdavik;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class SecureCipher extends CipherBase 
{
   /**
    * volatile lets threads that read the field in the unsynchronized first check see an instance
    * that was fully built inside the lock.
    */
   private static volatile SecureCipher instance;

   public SecureCipher() throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
   {
      super("50E25F3323F861E6D01A7702570248D8", "F9017D44645669355CC0E8919EE828E4");
   }

   /**
    * Double-checked lazy creation: the lock is taken only while no instance exists. If the
    * constructor throws, the exception is printed and null is returned, and a later call tries
    * again.
    */
   public static SecureCipher getInstance() 
   {
      if (instance != null) return instance;
      synchronized (SecureCipher.class) 
      {
         if (instance == null) 
         {
            try
            {
               instance = new SecureCipher();
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
      }
      return instance;
   }
}
