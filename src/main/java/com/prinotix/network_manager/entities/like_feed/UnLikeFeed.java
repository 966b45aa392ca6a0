/*
 * Inherits all of SendChat unchanged and declares no members of its own.
 */
package com.prinotix.network_manager.entities.like_feed;

import com.prinotix.network_manager.entities.chat_user.SendChat;

public class UnLikeFeed extends SendChat {
}
