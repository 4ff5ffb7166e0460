package callbacks;

/** Called once the user has earned the reward of a rewarded ad. The one method keeps the name its caller uses. */
public interface RewardCallback {
    void a();
}
