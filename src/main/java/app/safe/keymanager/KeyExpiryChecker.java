package app.safe.keymanager;

import sdk.internal.core.ResultCode;
import app.errors2.CodedException;
import app.errors3.TextCodeError;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.storage2.FidoStore;
import app.trace.TraceFactory;
import fpl.core.error.CipherException;

import java.util.Map;

/**
 * Vérifie l'expiration des clés cryptographiques et déclenche leur réinitialisation
 * lorsque nécessaire.
 *
 * Lors d'un renouvellement, les quatre valeurs suivantes du stockage sont préservées
 * à travers le cycle reset→reinit :
 *   - masterKey
 *   - clientId
 *   - lastCallDate
 *   - configStatuses
 */
public final class KeyExpiryChecker {

    public FidoStore api;
    public final SafeApiManager keyManager;

    public KeyExpiryChecker(FidoStore api, SafeApiManager keyManager) {
        this.api = api;
        this.keyManager = keyManager;
    }

    /**
     * Réinitialise la SafeAPI si elle est expirée, ou renouvelle les clés en conservant
     * les valeurs du stockage si leur date de renouvellement est atteinte.
     *
     * @return true si la SafeAPI expirée a été réinitialisée, false sinon
     * @throws TextCodeError avec {@code ResultCode.RC_81_SAFE_FAILED} si Safe a
     *                       une défaillance irrécupérable
     */
    public boolean refreshIfExpired() throws TextCodeError {
        Reporter telemetry = TraceFactory.create(
                ActivationConfig.TAMAN.getValue(),
                Operation.CHECK_KEYS_EXPIRATION);
        try {
            if (keyManager.isSafeApiActive()) {
                // La SafeAPI est expirée — réinitialisation complète sans conserver de valeur
                api.clear();
                keyManager.reinitialize();
                telemetry.send();
                return true;
            }

            boolean notExpired = keyManager.isNotExpired();
            if (!notExpired) {
                // La date de renouvellement n'est pas atteinte — ne rien faire
                telemetry.send();
                return false;
            }

            // Date de renouvellement atteinte — sauvegarder les valeurs qui doivent survivre à la réinitialisation
            String clientId  = api.getClientId();
            String lastDate  = api.getLastCallDate();
            String masterKey = api.getMasterKey();
            Map<String, Map<FidoStore.StatusKey, String>> statuses = api.getStatuses();

            api.clear();
            keyManager.reinitialize();

            // Restaurer les valeurs préservées
            api.setLastCallDate(lastDate);
            api.setMasterKey(masterKey);
            api.setStatuses(statuses);
            api.setClientId(clientId);

            telemetry.send();
            return false;

        } catch (CipherException | CodedException cause) {
            telemetry.append2(cause.getMessage());
            telemetry.report();
            throw new TextCodeError(
                    cause.getMessage(),
                    Operation.CHECK_KEYS_EXPIRATION,
                    ResultCode.RC_81_SAFE_FAILED.getCode());
        }
    }
}
