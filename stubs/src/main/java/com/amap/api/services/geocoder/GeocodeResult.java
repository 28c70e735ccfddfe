// Stand-in for Amap's search SDK (com.amap.api.services): forward geocoding result type; the app only
// reverse-geocodes, so this stand-in never produces one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
