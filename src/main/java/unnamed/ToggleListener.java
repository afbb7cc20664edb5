package unnamed;

/**
 * 状态切换监听器
 *
 */
public interface ToggleListener {
    /**
     * 切换
     *
     * @param isMute 切换后的状态
     */
    void onToggled(boolean isMute);
}
