package report.util;

/** Lock for writing the encrypted report preferences (ExamHelper.saveEncryptedPreference). */
public class PrefLock {
}
