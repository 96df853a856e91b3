package config;


public class UniversalConfig {
}
