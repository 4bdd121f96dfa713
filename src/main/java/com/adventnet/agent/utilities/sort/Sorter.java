/*
 * Delegates to Arrays.sort, which changes the given array itself and throws NullPointerException
 * for null.
 */
package com.adventnet.agent.utilities.sort;

import java.util.Arrays;

/**
 * Sorts arrays in place.
 */
public class Sorter
{
	public Sorter()
	{
	}

	/**
	 * Sorts the array in place, in ascending order.
	 */
	public void sort(int[] array)
	{
		Arrays.sort(array);
	}
}
