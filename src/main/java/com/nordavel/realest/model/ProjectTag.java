/*
 * Declares an empty project-tag type with no fields or behaviour.
 */
package com.nordavel.realest.model;

public class ProjectTag {
}
