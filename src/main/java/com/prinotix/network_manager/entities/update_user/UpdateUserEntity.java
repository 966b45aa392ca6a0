/*
 * Same fields and getters as GetUserInfo, adding and overriding nothing.
 */
package com.prinotix.network_manager.entities.update_user;

import com.prinotix.network_manager.entities.getUserInfo.GetUserInfo;

public class UpdateUserEntity extends GetUserInfo {
}
