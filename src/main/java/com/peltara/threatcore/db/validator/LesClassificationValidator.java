/*
 * Checks a threat's LES classification string against a fixed set of accepted values and returns a
 * ValidationResult holding the errors found. A null value gives exactly one error and returns at
 * once. Any other value goes through a two-stage match: a switch on String.hashCode narrows the
 * candidates, and equals confirms the exact string before a case index is stored. A second switch
 * then accepts every index that was set and reports anything else as an invalid value.
 */
package com.peltara.threatcore.db.validator;

import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.db.validator.internal.ValidationError;
import com.peltara.threatcore.db.validator.internal.ValidationResult;

import java.util.ArrayList;

import app.text.ListFormatter;
import app.strings.NativeCore;

/**
 * Holds no fields, so one instance can serve any number of calls; each call builds its own error
 * list.
 */
public final class LesClassificationValidator implements ThreatValidator {

    @Override // com.peltara.threatcore.db.validator.ThreatValidator
    public final ValidationResult validate(L4eThreat threat) {
        ArrayList arrayList = new ArrayList();
        String lesClassification = threat.getLesClassification();
        // The same field key goes on both kinds of error this method can report, so callers can
        // group them under one field.
        String str = NativeCore.decode(35039610);
        // Returning here skips the hashCode call, which would throw on null, and keeps the result
        // to a single error.
        if (lesClassification == null) {
            arrayList.add(new ValidationError(str, NativeCore.decode(1600057931)));
            return new ValidationResult(arrayList);
        }
        // Only the known classification values are accepted
        char c = 65535;
        // A hash match alone is not enough, because different strings can share a hash, so each
        // case also calls equals. A value that hashes to -1963992843 but does not equal the
        // expected string leaves c at the sentinel 65535 and falls through to the default branch
        // below.
        switch (lesClassification.hashCode()) {
            case -1963992843:
                if (lesClassification.equals(NativeCore.decode(1017972910))) {
                    c = 0;
                    break;
                }
                break;
            case -1877159106:
                if (lesClassification.equals(NativeCore.decode(2106817288))) {
                    c = 1;
                    break;
                }
                break;
            case -1518843512:
                if (lesClassification.equals(NativeCore.decode(974121522))) {
                    c = 2;
                    break;
                }
                break;
            case -1012615617:
                if (lesClassification.equals(NativeCore.decode(104359883))) {
                    c = 3;
                    break;
                }
                break;
            case -719146230:
                if (lesClassification.equals(NativeCore.decode(115669380))) {
                    c = 4;
                    break;
                }
                break;
            case -454442043:
                if (lesClassification.equals(NativeCore.decode(1956847133))) {
                    c = 5;
                    break;
                }
                break;
            case -405380194:
                if (lesClassification.equals(NativeCore.decode(677581065))) {
                    c = 6;
                    break;
                }
                break;
            case -150030346:
                if (lesClassification.equals(NativeCore.decode(1555339100))) {
                    c = 7;
                    break;
                }
                break;
            case -64050040:
                if (lesClassification.equals(NativeCore.decode(1358237991))) {
                    c = '\b';
                    break;
                }
                break;
            case 255369936:
                if (lesClassification.equals(NativeCore.decode(1874899066))) {
                    c = '\t';
                    break;
                }
                break;
            case 451849086:
                if (lesClassification.equals(NativeCore.decode(568374479))) {
                    c = '\n';
                    break;
                }
                break;
            case 597601455:
                if (lesClassification.equals(NativeCore.decode(1024919167))) {
                    c = 11;
                    break;
                }
                break;
            case 681279144:
                if (lesClassification.equals(NativeCore.decode(1114428519))) {
                    c = '\f';
                    break;
                }
                break;
            case 1229274082:
                if (lesClassification.equals(NativeCore.decode(651016207))) {
                    c = '\r';
                    break;
                }
                break;
            case 1682212683:
                if (lesClassification.equals(NativeCore.decode(558898640))) {
                    c = 14;
                    break;
                }
                break;
            case 1758316300:
                if (lesClassification.equals(NativeCore.decode(1220741089))) {
                    c = 15;
                    break;
                }
                break;
            case 1810989839:
                if (lesClassification.equals(NativeCore.decode(2011877986))) {
                    c = 16;
                    break;
                }
                break;
            case 2014146014:
                if (lesClassification.equals(NativeCore.decode(1741263365))) {
                    c = 17;
                    break;
                }
                break;
            case 2105217786:
                if (lesClassification.equals(NativeCore.decode(1436309134))) {
                    c = 18;
                    break;
                }
                break;
        }
        // The nineteen indices 0 through 18 are each set by one hash case above and pass without
        // an error. Only the untouched sentinel 65535 reaches the default branch.
        switch (c) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case '\b':
            case '\t':
            case '\n':
            case 11:
            case '\f':
            case '\r':
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                break;
            default:
                // ListFormatter.format builds the message from a leading text, the rejected value
                // and a trailing text, so the report quotes the offending string.
                arrayList.add(new ValidationError(str, ListFormatter.format(NativeCore.decode(1083681404), lesClassification, NativeCore.decode(355532))));
                break;
        }
        // An empty list here means the classification passed.
        return new ValidationResult(arrayList);
    }
}
