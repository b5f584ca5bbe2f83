/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.teldano.dom.muztv;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.teldano.dom.muztv.permission.C2D_MESSAGE";
  }
}
