package ota;


public class OtaManager {
}
