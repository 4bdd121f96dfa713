/*
 * Produces a salted, iterated MD5-based password hash string of the form $salt$ followed by
 * encoded digest characters, cut to 32 characters. encryptPassword mixes the password and salt
 * into a main digest and an alternate digest, runs 1000 further MD5 rounds over password, salt and
 * the previous digest, and packs the final 16 bytes into characters with ap_to64. The salt is
 * either supplied or built from SecureRandom, so the one-argument form gives a different result on
 * each call. To check a password, the caller must pass the same salt again.
 */
package com.adventnet.agent.utilities.encryption;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 *	This class contains the methods and member variables necessary to 
 *	ecrypt a string into a 32 character MD5 hash.
 *
 */
public class MD5Encryption {
    
    /**
     *	Constructor for MD5Encryption
     */
    public MD5Encryption() {
    }
    
    /**
     *	Transforms a long into a char[]. Only the first 
     *  <code>num_chars</code> will be used.
     *
     *	@param v <code>long</code> interger value to encode.
     *	@param num_chars number of characters to produce
     *	@return char[] that represents the long.
     */
    static public char[] ap_to64(long v, int num_chars) {
        // Emits num_chars characters, taking six bits at a time from the low end of v as an index
        // into the 64-character alphabet; bits beyond num_chars*6 are ignored. For v = 65 and
        // num_chars = 2, the low bits give 1, which is '/', and 65>>6 is also 1, so the result is
        // "//".
        char[] buf = new char[num_chars];
        String itoa64 = 
                "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        int i = 0;
        while (--num_chars >= 0) {
            buf[i++] = itoa64.charAt((int)(v&0x3f));
            v >>= 6;
        }
        return buf;
    }
    
    /**
     *	Generates a hash for the specified password.
     *
     *	@param password password to hash
     *	@return 32 character hash
     */
    static public String encryptPassword(String password) {
        return encryptPassword(password, null);
    }
    
    /**
     *	Generates a hash for the specified password.
     *
     *	@param password password to hash
     *	@param salt random characters
     *	@return 32 character hash
     */
    static public String encryptPassword(String password, String salt) {
        byte buffer[] = null;
        MessageDigest ctx = null;		// The main digest
        MessageDigest ctx1 = null;		// The alternate digest
        if (salt == null) {
            //If no random string, create...
            char saltStr[] = ap_to64((new SecureRandom()).nextLong(), 8);
            salt = new String(saltStr);
        }
        
        //Setup main and alternate context
        try {
            ctx = MessageDigest.getInstance("MD5");
            // String.getBytes uses the platform default charset, so non-ASCII passwords can hash
            // differently under different defaults.
            ctx.update(password.getBytes());	//Add password
            ctx.update(salt.getBytes());		//Add salt
            ctx1 = MessageDigest.getInstance("MD5");
        }
        catch (Exception ex) {
        }
        
        //Calculate alternate hash sum 
        ctx1.update(password.getBytes());		//Add password
        ctx1.update(salt.getBytes());		//Add salt code
        ctx1.update(password.getBytes());		//Add password again
        buffer = ctx1.digest();		//Alternate digest
        // Adds the 16-byte alternate digest once for each full 16 characters of password length,
        // then a prefix covering the remainder. A 20-character password adds 16 bytes and then 4.
        for (int pl = password.length(); pl > 0; pl -= 16) {
            if (pl > 16) {
                ctx.update(buffer);
            } else {
                byte[] buffer2 = new byte[pl];
                for (int ii = 0; ii < pl; ii++) {
                    buffer2[ii] = buffer[ii];
                }
                ctx.update(buffer2);
            }
        }
        
        // For every 1 bit in the password length a NUL byte is added,
        // for every 0 bit the first byte of the password.
        for (int ii = 0; ii < 16; ii++) {
            buffer[ii] = (byte)0;
        }
        byte[] buffer2 = new byte[1];
        buffer2[0] = buffer[0];
        byte[] buffer3 = (password.getBytes());
        byte[] passwd = new byte[1];
        passwd[0] = (buffer3.length > 0) ? buffer3[0] : 0;
        // Walks the length bits from the lowest up. A length of 5, binary 101, adds the zero byte,
        // then the first password byte, then the zero byte; an empty password adds nothing.
        for (int pl = password.length(); pl != 0; pl >>= 1) {
            if ((pl & 1) != 0) {
                ctx.update(buffer2);
            } else {
                ctx.update(passwd);
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("$");
        sb.append(salt);
        sb.append("$");
        buffer = ctx.digest();
        
        // Each round starts a fresh digest. It adds the password or the previous digest first,
        // depending on parity, then the salt unless the round is a multiple of 3, then the
        // password unless the round is a multiple of 7, and finally whichever of password or
        // digest was not added first.
        for (int ii = 0; ii < 1000; ii++) {
            try {
                ctx = MessageDigest.getInstance("MD5");
            }
            catch (Exception ex) {
            }
            if (((ii & 1) != 0)) {
                ctx.update(password.getBytes());
            } else {
                ctx.update(buffer);
            }
            
            if ((ii % 3) != 0) {
                ctx.update(salt.getBytes());
            }
            
            if ((ii % 7) != 0) {
                ctx.update(password.getBytes());
            }
            
            if ((ii & 1) != 0) {
                ctx.update(buffer);
            } else {
                ctx.update(password.getBytes());
            }
            
            buffer = ctx.digest();
        }//End: for (ii = 0; ii < 1000; ++ii)
        //Now make the output string.
        
        char[] buflet = null;
        // Each group packs three digest bytes into 24 bits and emits four characters. The last
        // group carries only byte 11, so all six groups give 24 characters.
        buflet = ap_to64((((buffer[0] & 0xff) << 16)  |
                ((buffer[6] & 0xff) << 8)  |
                ((buffer[12] & 0xff)     )), 4);
        sb.append(new String(buflet));
        buflet = ap_to64((((buffer[1] & 0xff) << 16)  |
                ((buffer[7] & 0xff) << 8)  |
                ((buffer[13] & 0xff)     )), 4);
        sb.append(new String(buflet));
        buflet = ap_to64((((buffer[2] & 0xff) << 16)  |
                ((buffer[8] & 0xff) << 8)  |
                ((buffer[14] & 0xff)     )), 4);
        sb.append(new String(buflet));
        buflet = ap_to64((((buffer[3] & 0xff) << 16)  |
                ((buffer[9] & 0xff) << 8)  |
                ((buffer[15] & 0xff)     )), 4);
        sb.append(new String(buflet));
        buflet = ap_to64((((buffer[4] & 0xff) << 16)  |
                ((buffer[10] & 0xff) << 8)  |
                ((buffer[5] & 0xff)     )), 4);
        sb.append(new String(buflet));
        buflet = ap_to64(((buffer[11] & 0xff)), 4);
        sb.append(new String(buflet));
        
        // With an 8-character salt the string is 2 + 8 + 24 = 34 characters and the last two are
        // dropped. A salt shorter than 6 characters leaves fewer than 32, and substring then
        // throws.
        return (new String(sb)).substring(0, 32);
    }
    
    
    public static void main(String[] args) {
        // Requires one argument and prints it alongside a hash made with a fresh random salt.
        String enc = encryptPassword(args[0]);
        System.out.println("Passwd  : " + args[0]);
        System.out.println("Encrypt : " + enc);
    }
}
