package com.melriza.socialname.Utils;

public final class ExtrasBundle extends ExtrasBase {

  // The argument is not used; starts from the empty extras.
  public ExtrasBundle(int unused) {
    this(ExtrasDefaults.INSTANCE);
  }

  public ExtrasBundle(ExtrasBase initialExtras) {
    ArgChecks.checkNotNullParameter(initialExtras, "initialExtras");
    // Copies the entries of initialExtras into this bundle's own map.
    this.map.putAll(initialExtras.map);
  }
}
