package com.peltara.net.api;

import app.strings.NativeCore;

public final class AppResources
{
  // prevents instantiation
  private AppResources()
  {

  } // end method

  public static final class string
  {
    /**
     * bound_signatures is a compile-time constant, so reading it is inlined and does not run this
     * static block.
     */
    static
    {
      NativeCore.a(string.class, 283);
    }
    // prevents instantiation
    private string()
    {
      
    }

    public static final int bound_signatures = 0;

  } // end inner class string
  public static final class array
  {
    static
    {
      NativeCore.a(array.class, 328);
    }
    // prevents instantiation
    private array()
    {

    }

    public static final int url_service_bound_signatures = 0;

  } // end inner class array
} // end class AppResources
