package com.prinotix.SocialSignin;

/**
 * Callbacks for the result of a social sign-in.
 */
public interface SocialSignInListener {
    /**
     * Method to send success callback to <YOUR ACTIVITY/FRAGMENT>
     */
    void onSuccessSocialSignIn(int mRequestCode, UserProfile mProfileObject);

    /**
     * Method to send cancellation callback to <YOUR ACTIVITY/FRAGMENT>
     */
    void onCancelledSocialSignIn(int mRequestCode, String message);

    /**
     * Method to send error callback to <YOUR ACTIVITY/FRAGMENT>
     */
    void onErrorSocialSignIn(int mRequestCode, String message);
}
