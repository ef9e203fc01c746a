package app.client;

import app.crypto3.SdkState;
import app.errors3.HighLevelCodeError;
import app.errors3.TextCodeError;
import app.error.ApiException;
import app.error.HighLevelException;
import app.error.MessageException;
import app.net.ApiClient;
import app.net.codec.RequestCollector;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;
import app.text.TextBuilders;
import app.trace.TraceFactory;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.common.ConfigurationData;
import com.alremex.bfi.wta.protocol.common.SdkCommonResponse;
import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;

public final class ClientStore extends BaseActionHandler {
   // Branch counters stepped along the paths below; their parity picks the branch taken.
   public static int flowState;
   public static int flowSeed = 1;
   public static char[] charTable;
   public RequestCollector client;

   public SdkCommonResponse handleRequests(List<? extends SdkRequest> requests) {
      Reporter reporter = TraceFactory.create(ActivationConfig.TA.getToken(), Operation.CHECK_SDK);
      String resultTag = decodeText(0, 6, '\u0000').intern();
      SdkCommonResponse response = new SdkCommonResponse();
      boolean completed = false;

      try {
         SessionManager.begin(Operation.CHECK_SDK);
         if (!hasFreeSpace()) {
            throw new HighLevelException(CodeErrorHighLevel.ERROR_NO_SPACE_ON_DEVICE);
         }

         if (requests == null) {
            throw new HighLevelException(CodeErrorHighLevel.ERROR_MISSING_LIST);
         }

         Iterator iterator = requests.iterator();
         String appName = null;
         String serverAddress = null;
         String certificatePath = null;
         String keyHashList = null;
         boolean pinSupported = true;

         while (iterator.hasNext()) {
            SdkRequest request = (SdkRequest) iterator.next();
            if (!(request instanceof SdkDataRequest) || request.getKey() == null) {
               continue;
            }

            int entryStep = flowSeed + 91;
            flowState = entryStep % 128;
            if (entryStep % 2 != 0) {
               SdkDataRequest dataRequest = (SdkDataRequest) request;
               String rawValue = (String) dataRequest.getValue();
               dataRequest.getKey().hashCode();
               throw null;
            }

            String value = (String) ((SdkDataRequest) request).getValue();
            String key = request.getKey();
            int kind = -1;
            switch (key.hashCode()) {
               case -2059933242:
                  if (key.equals(decodeText(59, 29, '\u0000').intern())) {
                     kind = 3;
                  }
                  break;
               case -1539441145:
                  if (key.equals(decodeText(47, 12, '\ub1a1').intern())) {
                     int pinStep = flowSeed + 81;
                     flowState = pinStep % 128;
                     kind = pinStep % 2 == 0 ? 4 : 3;
                  }
                  break;
               case -794136500:
                  if (key.equals(decodeText(6, 7, '\ucca6').intern())) {
                     kind = 0;
                  }
                  break;
               case -172367055:
                  if (key.equals(decodeText(34, 13, '\u53f0').intern())) {
                     flowState = (flowSeed + 109) % 128;
                     kind = 2;
                  }
                  break;
               case 277229721:
                  if (key.equals(decodeText(13, 21, '\udaaa').intern())) {
                     flowState = (flowSeed + 81) % 128;
                     kind = 1;
                  }
            }

            switch (kind) {
               case 0:
                  if (value == null || value.isEmpty()) {
                     throw new HighLevelException(CodeErrorHighLevel.INVALID_APP_NAME_PARAM_IN_LIST);
                  }

                  reporter.log(decodeText(88, 9, '\uebdf').intern() + value);
                  appName = value;
                  break;
               case 1:
                  if (value == null || value.isEmpty() || this.context.getAssets()
                        .open(decodeText(97, 11, '\udda5').intern() + value)
                     == null) {
                     throw new HighLevelException(CodeErrorHighLevel.INVALID_CERTIFICATE_PATH_PARAM_IN_LIST);
                  }

                  certificatePath = value;
                  break;
               case 2:
                  if (value == null || value.isEmpty() || !value.startsWith(decodeText(108, 4, '\u5f44').intern())) {
                     throw new HighLevelException(CodeErrorHighLevel.INVALID_SERVER_ADDRESS_PARAM_IN_LIST);
                  }

                  reporter.log(decodeText(112, 15, '\u520e').intern() + value);
                  serverAddress = value;
                  break;
               case 3:
                  if (value == null
                     || value.isEmpty() && !decodeText(157, 3, '\uf94b').intern().equals(decodeText(160, 7, '\u0000').intern())) {
                     throw new HighLevelException(CodeErrorHighLevel.INVALID_CERTIFICATE_PK_HASH_LIST_PARAM_IN_LIST);
                  }

                  keyHashList = value;
                  break;
               case 4:
                  if (decodeText(127, 5, '\u0000').intern().equalsIgnoreCase(value)
                     || decodeText(132, 2, '\u7f25').intern().equalsIgnoreCase(value)
                     || decodeText(134, 1, '\u0000').intern().equals(value)) {
                     pinSupported = false;
                  } else if (!value.isEmpty() && !decodeText(135, 3, '\u47ff').intern().equalsIgnoreCase(value)) {
                     flowSeed = (flowState + 115) % 128;
                     if (!decodeText(138, 1, '\u0000').intern().equals(value)
                        && !decodeText(139, 4, '\u3a0b').intern().equalsIgnoreCase(value)) {
                        throw new HighLevelException(CodeErrorHighLevel.INVALID_SUPPORTED_PIN_PARAM_IN_LIST);
                     }
                  }

                  reporter.log(decodeText(143, 14, '\u0000').intern() + pinSupported);
                  break;
            }
         }

         if (appName == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_APP_NAME_PARAM_IN_LIST);
         }

         if (serverAddress == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_SERVER_ADDRESS_PARAM_IN_LIST);
         }

         if (certificatePath == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_CERTIFICATE_PATH_PARAM_IN_LIST);
         }

         if (keyHashList == null) {
            throw new HighLevelException(CodeErrorHighLevel.MISSING_CERTIFICATE_PK_HASH_LIST_PARAM_IN_LIST);
         }

         this.setConfig(new ConfigurationData(appName, serverAddress, certificatePath, pinSupported, keyHashList));
         byte[] certificate = readBytes(this.context
            .getAssets()
            .open(decodeText(97, 11, '\udda5').intern() + this.config.getCertificate()));
         if (!SessionManager.checkIntegrity(certificate, this.config.getAppName())) {
            throw new HighLevelException(CodeErrorHighLevel.ERROR_SDK_INTEGRITY);
         }

         this.apiClient = new ApiClient(this.config.getUrlServer(), this.config.getCertificatesPublicKeyHashList(), this.client);
         // No device id and storage intact: the SDK has not been activated yet
         if (DeviceIdProvider.getDeviceId() == null && !SessionManager.storageCleared) {
            completed = true;
            throw new HighLevelException(CodeErrorHighLevel.ERROR_ACTIVATION_REQUIRED);
         }

         if (SessionManager.storageCleared) {
            completed = true;
            throw new HighLevelException(CodeErrorHighLevel.STORAGE_CLEARED);
         }

         response = this.checkVersion();
         completed = true;
      } catch (HighLevelCodeError error) {
         response.setSdkReturnCode(error.getCode().getValue());
         response.setSdkReturnLabel(error.getLabel());
      } catch (TextCodeError error) {
         response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SDK_INTEGRITY.getValue());
         response.setSdkReturnLabel(error.getLabel());
      } catch (MessageException error) {
         response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
         response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
         reporter.log(error.getMessage());
      } catch (HighLevelException error) {
         response.setSdkReturnCode(error.getCode().getValue());
         response.setSdkReturnLabel(error.getCode().getTag());
         if (CodeErrorHighLevel.ERROR_ACTIVATION_REQUIRED.equals(error.getCode())) {
            completed = true;
         } else {
            reporter.log(error.getCode().getValue() + decodeText(167, 1, '\u0a8c').intern() + error.getCode().getTag());
         }
      } catch (ApiException error) {
         if (ResponseCodes.uniformCode(
               error.getCode()).equals(CodeErrorServer.ERROR_PIN_EXPIRED.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getTag());
         } else if (ResponseCodes.uniformCode(error.getCode())
            .equals(CodeErrorServer.WARN_CHECKVERSION_RECOMMENDED.getValue())) {
            flowSeed = (flowState + 71) % 128;
            response.setSdkReturnCode(CodeErrorHighLevel.WARN_CHECKVERSION_RECOMMENDED.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.WARN_CHECKVERSION_RECOMMENDED.getTag());
         } else if (ResponseCodes.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_CHECKVERSION_FORCE.getValue())) {
            flowState = (flowSeed + 93) % 128;
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_CHECKVERSION_FORCE.getTag());
         } else if (ResponseCodes.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_SERVER_MAINTENANCE.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_SERVER_MAINTENANCE.getTag());
         } else if (ResponseCodes.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_LOCKED_STATUS.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
         } else if (ResponseCodes.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_TIMEOUT.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TIMEOUT.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TIMEOUT.getTag());
            flowState = (flowSeed + 83) % 128;
         } else if (ResponseCodes.uniformCode(error.getCode())
            .equals(CodeErrorServer.ERROR_REVOKED_STATUS.getValue())) {
            response.setSdkReturnCode(CodeErrorHighLevel.OK.getValue());
            response.setSdkReturnLabel(CodeErrorHighLevel.OK.getTag());
         } else {
            response.setSdkReturnCode(error.getCode());
            response.setSdkReturnLabel(error.getLabel());
         }

         resultTag = decodeText(168, 9, '\u0000').intern();
         reporter.log(error.getMessage());
      } catch (FileNotFoundException error) {
         response.setSdkReturnCode(CodeErrorHighLevel.MISSING_CERTIFICATE_FILE_IN_LIST.getValue());
         response.setSdkReturnLabel(CodeErrorHighLevel.MISSING_CERTIFICATE_FILE_IN_LIST.getTag());
      } catch (Exception error) {
         response.setSdkReturnCode(CodeErrorHighLevel.ERROR_TECHNICAL.getValue());
         response.setSdkReturnLabel(CodeErrorHighLevel.ERROR_TECHNICAL.getTag());
         reporter.log(error.getMessage());
      } finally {
         SdkState.release();
      }

      String sdkReturnCode = response.getSdkReturnCode();
      String sdkReturnLabel = response.getSdkReturnLabel();
      reporter.finish(completed, TextBuilders.prefix(Operation.CHECK_SDK, reporter, sdkReturnCode, sdkReturnLabel, resultTag).append(response.getSdkReturnCode()).append(decodeText(177, 1, '\u0000').intern()).append(response.getSdkReturnLabel()).toString());
      return response;
   }
}
