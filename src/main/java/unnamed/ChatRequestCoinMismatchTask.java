/*
 * Runs on the database thread after a chat request fails with CreateChatRequestCoinNotMatch. It
 * records the server message for the owner's user and request type, then stores the coin amount
 * the server now requires on that user's profile and saves it.
 */
package unnamed;

import com.lordelio.android.group.core.model.api.ApiResponse;
import com.lordelio.android.group.core.model.api.ApiUserChatRequestResponse;

class ChatRequestCoinMismatchTask implements Runnable {

	final UserChatRequestBase owner;
	final ApiResponse response;

	ChatRequestCoinMismatchTask(UserChatRequestBase owner, ApiResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void run() {
		owner.getDataManager().getPostManager().updateChatRequest(owner.userId, owner.chatRequestType, -1, response.meta.message);
		ApiUserChatRequestResponse chatResponse = (ApiUserChatRequestResponse) response;

		UserProfile2 profile = owner.getDataManager().getPostManager().findOrCreateUser(owner.userId, null);
		if (profile != null && chatResponse.data != null) {
			// The required coin is cast to int and kept through setRanking.
			profile.setRanking((int) chatResponse.data.user_required_coin);
        }
		owner.getDataManager().getPostManager().updateItem(profile);
	}
}
