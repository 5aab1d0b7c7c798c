/*
 * Holds the index of the chosen option in the upgrade screen's product list.
 */
package com.welvelix.license.business.model;

public class ProductSelection {
    public int selectedIndex;

    public ProductSelection(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
