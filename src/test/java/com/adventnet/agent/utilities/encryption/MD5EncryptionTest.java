/*
 * Checks the salted password hash. A given salt gives a repeatable 32-character result laid out as
 * $, eight salt characters, $ and 22 hash characters. The one-argument form draws a fresh salt.
 * main must print the password and its hash on two lines.
 */
package com.adventnet.agent.utilities.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MD5EncryptionTest
{
	@Test
	public void sameSaltGivesSameHash()
	{
		String hash = MD5Encryption.encryptPassword("secret", "abcdefgh");
		assertEquals(32, hash.length());
		assertTrue(hash.startsWith("$abcdefgh$"));
		assertEquals("$abcdefgh$mtic.HG8zn2Wz8KApXBxF/", hash);
		assertEquals(hash, MD5Encryption.encryptPassword("secret", "abcdefgh"));
		assertNotEquals(hash, MD5Encryption.encryptPassword("secret2", "abcdefgh"));
		assertNotEquals(hash, MD5Encryption.encryptPassword("secret", "abcdefgi"));
		String empty = MD5Encryption.encryptPassword("", "abcdefgh");
		assertEquals(32, empty.length());
		assertEquals(empty, MD5Encryption.encryptPassword("", "abcdefgh"));
	}

	@Test
	public void nullSaltMakesFreshSalt()
	{
		String hash = MD5Encryption.encryptPassword("secret");
		// The salt sits between the two $ signs at indexes 1 to 8, so hashing again with that salt
		// must rebuild the same string.
		String salt = hash.substring(1, 9);
		assertEquals(hash, MD5Encryption.encryptPassword("secret", salt));
		// The last two salt characters carry random bits too, not only the sign of a 32-bit number.
		boolean wide = false;
		for(int i = 0; i < 8; i++)
		{
			// Indexes 7 and 8 hold the last two salt characters; one fresh salt out of eight that
			// ends in a pair other than the two ruled out is enough to pass.
			String tail = MD5Encryption.encryptPassword("secret").substring(7, 9);
			wide |= !tail.equals("..") && !tail.equals("zz");
		}
		assertTrue(wide);
	}

	@Test
	public void mainPrintsPasswordAndHash()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try
		{
			MD5Encryption.main(new String[] {"secret"});
		}
		finally
		{
			System.setOut(out);
		}
		String[] lines = buf.toString().split("\n");
		assertEquals("Passwd  : secret", lines[0].trim());
		assertTrue(lines[1].matches("Encrypt : \\$.{8}\\$.{22}\\s*"));
	}
}
