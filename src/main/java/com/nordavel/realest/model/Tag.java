/*
 * Declares an empty class with no fields or methods.
 */
package com.nordavel.realest.model;

public class Tag {
}
