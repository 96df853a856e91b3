package controller;


public class AmbientSoundController {
}
