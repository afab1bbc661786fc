/*
 * Callback contract taking a push identifier and a checked flag.
 */
package ma.yasom.can2019.object;

public interface ChangeAllSettingListener {
    void setAllListener(String idPush, boolean isChecked);
}
