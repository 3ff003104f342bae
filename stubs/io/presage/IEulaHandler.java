// Stands in for Ogury's SDK, an ad service not rebuilt here.
package io.presage;

public interface IEulaHandler {
	void onEulaFound();

	void onEulaNotFound();

	void onEulaClosed();
}
