/*
 * Joins two stars, given as indices into the star list.
 */
package com.lorririx.constellation;

public record LineDef(int from, int to) {
}
