/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.prinotix.network_manager.entities.get_Chat;

public class GetChatList {
}
