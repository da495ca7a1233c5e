/*
 * Names the three location provider kinds: GPS, network and passive.
 */
package com.pelretia.salida;

public enum LocationProviderType {
  GPS,
  NETWORK,
  PASSIVE
}
