package callbacks;

/** Called once the user has earned the reward of a rewarded ad. */
public interface RewardCallback {
    void onRewardEarned();
}
