/*
 * Holds this app's custom permission name as a string constant.
 */
package com.dorvovik.dininghall;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.dorvovik.dininghall.permission.JPUSH_MESSAGE";
  }
}
