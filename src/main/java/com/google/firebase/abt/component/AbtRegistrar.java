package com.google.firebase.abt.component;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.firebase.components.c;
import com.google.firebase.components.j;
import com.google.firebase.components.p;
import com.google.firebase.i.g;

import java.util.Arrays;
import java.util.List;

@Keep
public class AbtRegistrar implements j {

  @Override
  public List<c<?>> getComponents() {
    // Registers two entries. The first builds the origin cache through b.dwt from the Context and
    // connector dependencies.
    return Arrays.asList(
        new c[] {
          /** Abt registration */
          c.Y(a_2.class)
              .a(p.af(Context.class))
              .a(p.ae(com.google.firebase.analytics.connector.a_2.class))
              .a(b.dwt)
              .ahR(),
          g.aF("fire-abt", "17.1.1")
        });
  }
}
