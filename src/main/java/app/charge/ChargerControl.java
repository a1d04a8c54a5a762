/*
 * Keeps the catalogue of candidate kernel charging-control nodes together with the mutable state
 * that result handlers share while probing them. ControlFileSaver reads configPending and database
 * from an instance, and DirectoryProbe sends its follow-up /xbin test through shell.
 */
package app.charge;

/**
 * Each chargerPaths row is {node path, value written to enable charging, value written to disable
 * it}. For inverted nodes such as input_suspend, the enable value is "0" and the disable value is
 * "1".
 */
public class ChargerControl {
    // Known charging-control nodes with their enable and disable values.
    public final String[][] chargerPaths = {
            {"/sys/class/power_supply/battery/charging_enabled", "1", "0"},
            {"/sys/class/hw_power/charger/charge_data/enable_charger", "1", "0"},
            {"/sys/class/power_supply/ac/charging_enabled", "1", "0"},
            {"/sys/class/power_supply/battery/batt_slate_mode", "0", "1"},
            {"/sys/class/power_supply/battery/battery_charging_enabled", "1", "0"},
            {"/sys/class/power_supply/battery/charge_enabled", "1", "0"},
            {"/sys/class/power_supply/battery/device/Charging_Enable", "1", "0"},
            {"/sys/class/power_supply/battery/input_suspend", "0", "1"},
            {"/sys/devices/platform/7000c400.i2c/i2c-1/1-006b/charging_state", "enabled", "disabled"},
            {"/sys/devices/platform/huawei_charger/enable_charger", "1", "0"},
            {"/sys/devices/platform/omap/omap_i2c.3/i2c-3/3-005f/charge_enable", "1", "0"},
            {"/sys/module/pm8921_charger/parameters/disabled", "0", "1"},
            {"/sys/class/power_supply/battery/charge_disable", "0", "1"},
            {"/sys/class/power_supply/battery/charger_control", "1", "0"},
            {"/sys/class/power_supply/battery/status", "Charging", "Discharging"},
            {"/sys/class/power_supply/battery/store_mode", "0", "1"},
            {"/sys/class/power_supply/bq2589x_charger/enable_charging", "1", "0"},
            {"/sys/class/power_supply/chargalg/disable_charging", "0", "1"},
            {"/sys/class/power_supply/dollar_cove_charger/present", "1", "0"},
            {"/sys/devices/platform/battery/ChargerEnable", "1", "0"},
            {"/sys/devices/platform/mt-battery/disable_charger", "0", "1"},
            {"/sys/devices/platform/tegra12-i2c.0/i2c-0/0-006b/charging_state", "enable", "disable"},
            {"/sys/devices/soc/qpnp-smbcharger-18/power_supply/battery/battery_charging_enabled", "1", "0"},
            {"/sys/devices/virtual/power_supply/manta-battery/charge_enabled", "1", "0"},
            {"/sys/devices/platform/battery/CCIChargerSwitch", "1", "0"},
            {"/proc/smb1357_disable_chrg", "0", "1"}
    };
    /**
     * Starts true and is cleared by ControlFileSaver once the first node whose test passes has
     * been written to user prefs, so only that first node becomes CTRLFile.
     */
    public boolean configPending = true;
    /**
     * Receives one row for each node whose test passes, inserted by ControlFileSaver.
     */
    public final ControlDatabase database;
    public final e.a.a.c_2.d_2 shell;

    /**
     * Both collaborators are stored as given; nothing is probed or written here.
     */
    public ChargerControl(ControlDatabase database, e.a.a.c_2.d_2 shell) {
        this.database = database;
        this.shell = shell;
    }
}
