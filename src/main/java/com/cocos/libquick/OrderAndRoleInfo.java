/*
 * Immutable pair that holds an order description and a game role together so they can be passed as
 * one value.
 */
package com.cocos.libquick;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public final class OrderAndRoleInfo {
    public final OrderInfo orderInfo;
    public final GameRoleInfo roleInfo;

    public OrderAndRoleInfo(OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
    }
}
