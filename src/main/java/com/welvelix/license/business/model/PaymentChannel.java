/*
 * Names the two Play purchase channels, in-app and subscription.
 */
package com.welvelix.license.business.model;

public enum PaymentChannel {
    PlayInapp,
    PlaySubs
}
