package lorverix.ui;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

/**
 * Lets an object be given the LorveRixActivity it works with.
 */
public interface ActivityAttachable {

    void attach(LorveRixActivity activity);
}
