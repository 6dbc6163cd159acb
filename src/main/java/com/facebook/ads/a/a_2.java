/*
 * Callback interface of six methods, each given an o; two overloads also pass a rendered View or
 * an AdError.
 */
package com.facebook.ads.a;

import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.adapters.o;

public interface a_2 {

  void a(o ad);

  void a(o ad, View renderedView);

  void a(o ad, AdError adError);

  void b(o ad);

  void c(o ad);

  void d(o ad);
}
