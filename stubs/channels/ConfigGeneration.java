// Stand-in for Flutter's SettingsChannel.ConfigurationQueue.SentConfiguration: one sent settings
// generation, by number.
package channels;

public final class ConfigGeneration {
    public final int generationNumber;

    public ConfigGeneration(int generationNumber) {
        this.generationNumber = generationNumber;
    }
}
