// Stand-in for the risk SDK's callback type: only what this module calls.
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
