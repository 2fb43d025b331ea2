/*
 * Names the reasons an ad unit can fail to load and translates between them and integer codes.
 * GetIndex maps a constant to its code, GetName maps a code back to a constant, and GetString
 * turns a code into that constant's name text. The two conversion methods take a network's own
 * error code and return a code in this enum's numbering by way of GetIndex, so their results can
 * be fed to GetName or GetString.
 */
package com.prinera.yovoplugin.enums;

public enum EAdUnitLoadFailed
{
    /**
     * The trailing numbers are the codes used by GetIndex and GetName. They equal each constant's
     * ordinal up to 13, but _ERROR_IS_LOCK_LOCAL sits at ordinal 14 while its code is 233.
     */
    _ERROR_CODE_INTERNAL_ERROR,       //  0
    _ERROR_CODE_INVALID_REQUEST,      //  1
    _ERROR_CODE_NETWORK_ERROR,        //  2
    _ERROR_CODE_NO_FILL,              //  3
    _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY, // 4
    _ERROR_SERVER,                    // 5
    _ERROR_NOT_INITIALIZED,           // 6
    _ERROR_INITIALIZE_FAILED,         // 7
    _ERROR_CODE_APP_ID_MISSING,       // 8
    _ERROR_CODE_MEDIATION_NO_FILL,    // 9
    _ERROR_CODE_REQUEST_ID_MISMATCH,  // 10
    _ERROR_CODE_INVALID_AD_STRING,    // 11
    _ERROR_DEVICE_ID_ERROR,           // 12
    _ERROR_SHOW_ERROR,                // 13

    _ERROR_IS_LOCK_LOCAL,  // 233

    /**
     * Catch-all that GetName returns for any code it does not list, such as -99 or 14.
     */
    _ERROR
    ;
    /**
     * Switching on a null argument throws NullPointerException. _ERROR_IS_LOCK_LOCAL and _ERROR
     * both fall to the default -99, so GetName(GetIndex(_ERROR_IS_LOCK_LOCAL)) yields _ERROR
     * rather than the constant that went in.
     */
    public static int GetIndex(EAdUnitLoadFailed _name)
    {
        switch (_name)
        {
            case _ERROR_CODE_INTERNAL_ERROR:                return 0; //  0
            case _ERROR_CODE_INVALID_REQUEST:               return 1; //  1
            case _ERROR_CODE_NETWORK_ERROR:                 return 2; //  2
            case _ERROR_CODE_NO_FILL:                       return 3; //  3
            case _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY:     return 4; //  4
            case _ERROR_SERVER:                             return 5; //  5
            case _ERROR_NOT_INITIALIZED:                    return 6; //  6
            case _ERROR_INITIALIZE_FAILED:                  return 7; //  7
            case _ERROR_CODE_APP_ID_MISSING:                return 8; //  8
            case _ERROR_CODE_MEDIATION_NO_FILL:             return 9; //  9
            case _ERROR_CODE_REQUEST_ID_MISMATCH:           return 10;//  10
            case _ERROR_CODE_INVALID_AD_STRING:             return 11;//  11
            case _ERROR_DEVICE_ID_ERROR:                    return 12;//  12
            case _ERROR_SHOW_ERROR:                         return 13;//  13

            default: return -99;
        }
    }
    /**
     * Only 0 to 13 and 233 are recognised; any other value, negatives included, becomes _ERROR, so
     * this never returns null.
     */
    public static EAdUnitLoadFailed GetName(int _i)
    {
        switch (_i)
        {
            case 0:  return _ERROR_CODE_INTERNAL_ERROR;         //  0
            case 1:  return _ERROR_CODE_INVALID_REQUEST;        //  1
            case 2:  return _ERROR_CODE_NETWORK_ERROR;          //  2
            case 3:  return _ERROR_CODE_NO_FILL;                //  3
            case 4:  return _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY; // 4
            case 5:  return _ERROR_SERVER;                      // 5
            case 6:  return _ERROR_NOT_INITIALIZED;             // 6
            case 7:  return _ERROR_INITIALIZE_FAILED;           // 7
            case 8:  return _ERROR_CODE_APP_ID_MISSING;         // 8
            case 9:  return _ERROR_CODE_MEDIATION_NO_FILL;      // 9
            case 10: return _ERROR_CODE_REQUEST_ID_MISMATCH;    // 10
            case 11: return _ERROR_CODE_INVALID_AD_STRING;      // 11
            case 12: return _ERROR_DEVICE_ID_ERROR;             // 12
            case 13: return _ERROR_SHOW_ERROR;                  // 13
            case 233:return _ERROR_IS_LOCK_LOCAL;           // 233

            default: return _ERROR;
        }
    }

    /**
     * Never null, because GetName always returns a constant; for example 3 gives
     * "_ERROR_CODE_NO_FILL" and 500 gives "_ERROR".
     */
    public static String  GetString(int _i)        {
        return GetName(_i).name();
    }

    //==========================================================================

    // Maps a Unity Ads error code to an index of this enum
    public static int ConvertionUnityAds(int _currentErrorCode)
    {
        // The network's codes are not this enum's numbers: network code 0 becomes 6 and network
        // code 6 becomes 3. Anything outside 0 to 9 returns -99, which GetName reads as _ERROR.
        switch (_currentErrorCode)
        {
            case 0: return GetIndex(_ERROR_NOT_INITIALIZED);
            case 1: return GetIndex(_ERROR_INITIALIZE_FAILED);
            case 2: return GetIndex(_ERROR_CODE_APP_ID_MISSING);
            case 3: return GetIndex(_ERROR_CODE_MEDIATION_NO_FILL);
            case 4: return GetIndex(_ERROR_CODE_REQUEST_ID_MISMATCH);
            case 5: return GetIndex(_ERROR_CODE_INVALID_AD_STRING);
            case 6: return GetIndex(_ERROR_CODE_NO_FILL);
            case 7: return GetIndex(_ERROR_DEVICE_ID_ERROR);
            case 8: return GetIndex(_ERROR_SHOW_ERROR);
            case 9: return GetIndex(_ERROR_CODE_INTERNAL_ERROR);
            default:                                      return -99;
        }
    }
    // Maps a Kidoz error code to an index of this enum; unknown codes pass through unchanged
    public static int ConvertionKidoz(int _currentErrorCode)
    {
        // Uses the same table as ConvertionUnityAds for 0 to 9, so 9 becomes 0. A passed-through
        // value can coincide with one of this enum's codes: 12 comes back as 12, the code of
        // _ERROR_DEVICE_ID_ERROR, while 20 comes back as 20, which GetName reads as _ERROR.
        switch (_currentErrorCode)
        {
            case 0: return GetIndex(_ERROR_NOT_INITIALIZED);
            case 1: return GetIndex(_ERROR_INITIALIZE_FAILED);
            case 2: return GetIndex(_ERROR_CODE_APP_ID_MISSING);
            case 3: return GetIndex(_ERROR_CODE_MEDIATION_NO_FILL);
            case 4: return GetIndex(_ERROR_CODE_REQUEST_ID_MISMATCH);
            case 5: return GetIndex(_ERROR_CODE_INVALID_AD_STRING);
            case 6: return GetIndex(_ERROR_CODE_NO_FILL);
            case 7: return GetIndex(_ERROR_DEVICE_ID_ERROR);
            case 8: return GetIndex(_ERROR_SHOW_ERROR);
            case 9: return GetIndex(_ERROR_CODE_INTERNAL_ERROR);
            default:                                      return _currentErrorCode;
        }
    }
}
