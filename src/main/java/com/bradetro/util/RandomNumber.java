/*
 * Builds a random digit string of the given length by joining absolute values of random longs and
 * truncating.
 */
package com.bradetro.util;

import java.util.Random;

public class RandomNumber {
	public static Random random = new Random();

	public static String getRandomNumber(int length) 
	{
		String res = String.valueOf(Math.abs(random.nextLong()));
		while (res.length() < length) {
			res += String.valueOf(Math.abs(random.nextLong()));
		}
		return res.substring(0, length);
	}
}
