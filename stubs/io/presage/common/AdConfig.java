// Stands in for Ogury's SDK, an ad service not rebuilt here. The stand-in serves every ad unit alike.
package io.presage.common;

public class AdConfig {
	public AdConfig(String adUnitId) {
	}
}
