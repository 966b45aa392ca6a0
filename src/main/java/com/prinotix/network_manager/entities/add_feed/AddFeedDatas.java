/*
 * Reuses SendChat unchanged, so it reads the same status and message keys.
 */
package com.prinotix.network_manager.entities.add_feed;

import com.prinotix.network_manager.entities.chat_user.SendChat;

public class AddFeedDatas extends SendChat {
}
