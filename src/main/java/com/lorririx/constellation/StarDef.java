package com.lorririx.constellation;

/**
 * Ein Hintergrund-Stern einer Konstellation.
 */
public record StarDef(int x, int y, int size) {
}
