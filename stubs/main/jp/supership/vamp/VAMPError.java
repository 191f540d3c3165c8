// Stand-in for the VAMP SDK (not the real SDK): the errors a load or a show can end with.
package jp.supership.vamp;

public enum VAMPError {
    UNKNOWN,
    ADNETWORK_ERROR,
    MEDIATION_TIMEOUT,
    NOT_LOADED_AD,
    NO_ADSTOCK,
    NO_ADNETWORK,
    FREQUENCY_CAPPED,
    NEED_CONNECTION,
    NOT_SUPPORTED_OS_VERSION,
    USER_CANCEL
}
