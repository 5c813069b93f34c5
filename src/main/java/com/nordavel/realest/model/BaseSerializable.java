/*
 * Empty base class whose only effect is to make subclasses Serializable.
 */
package com.nordavel.realest.model;

import java.io.Serializable;

public class BaseSerializable implements Serializable {

}
