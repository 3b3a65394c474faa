package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class holds cart addon information. This is part of Cart Item.
 * 
 */
public class CartAddonInfo implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 0L;

	/** The available addons. */
	private List<Group<List<CartAddon>>> availableAddons = new ArrayList<Group<List<CartAddon>>>();

	/** The applied addons. */
	private List<Group<List<CartAddon>>> appliedAddons = new ArrayList<Group<List<CartAddon>>>();

	/**
	 * Gets the available addons.
	 * 
	 * @return the available addons
	 */
	public List<Group<List<CartAddon>>> getAvailableAddons() {
		// Each Group wraps a list of addons, so this is a list of lists. The returned reference is
		// the live field.
		return availableAddons;
	}

	/**
	 * Sets the available addons.
	 * 
	 * @param availableAddons
	 *            the new available addons
	 */
	public void setAvailableAddons(List<Group<List<CartAddon>>> availableAddons) {
		// Replaces the list reference. null is stored as given.
		this.availableAddons = availableAddons;
	}

	/**
	 * Gets the applied addons.
	 * 
	 * @return the applied addons
	 */
	public List<Group<List<CartAddon>>> getAppliedAddons() {
		// Kept separately from availableAddons. Nothing here checks that an applied addon also
		// appears among the available ones.
		return appliedAddons;
	}

	/**
	 * Sets the applied addons.
	 * 
	 * @param appliedAddons
	 *            the new applied addons
	 */
	public void setAppliedAddons(List<Group<List<CartAddon>>> appliedAddons) {
		this.appliedAddons = appliedAddons;
	}
}
