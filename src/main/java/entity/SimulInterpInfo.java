package entity;

/**
 * A saved simultaneous interpretation: one row of FeatureAiDatabase's simul_interp_info table.
 */
public class SimulInterpInfo {
    public long id;
    public String title;
    public String srcLanguage;
    public String tranLanguage;
    public long startTime;
    public long endTime;
    public String data;
}
