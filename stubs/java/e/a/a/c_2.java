package e.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the root shell library the app was built with (stubs/, not the real library): only
 * the members the app calls. Each command runs in a new process of the builder's program, found
 * on PATH and fed the command on standard input, one after another on the shell's own worker
 * thread.
 */
public final class c_2 {

	/** Shell builder: b is the shell program. */
	public static final class a_2 {
		public String b = "sh";

		public d_2 a() {
			return new d_2(b);
		}
	}

	/** Result listener: the code passed to f, the exit status and the lines of both streams. */
	public interface j {
		void d(int code, int status, List output, List errorOutput);
	}

	/** An open shell. */
	public static final class d_2 {
		public final String program;
		// Results go back to the opening thread when it has a Looper, else stay on the worker.
		final Handler handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
		final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, "root-shell");
			thread.setDaemon(true);
			return thread;
		});

		d_2(String program) {
			this.program = program;
		}

		/** Runs the command; its output is not used. */
		public void e(String command) {
			worker.execute(() -> run(program, command, new ArrayList<>(), new ArrayList<>()));
		}

		/** Runs the command, then hands its result to the listener. */
		public void f(String command, int code, j listener) {
			worker.execute(() -> {
				List<String> output = new ArrayList<>();
				List<String> errorOutput = new ArrayList<>();
				int status = run(program, command, output, errorOutput);
				Runnable result = () -> listener.d(code, status, output, errorOutput);
				if (handler == null) {
					result.run();
				} else {
					handler.post(result);
				}
			});
		}
	}

	/** Root check. */
	public static final class q {
		/** True when su, given id, answers with uid 0. */
		public static boolean a() {
			List<String> output = new ArrayList<>();
			return run("su", "id", output, new ArrayList<>()) == 0 && String.join("\n", output).contains("uid=0");
		}
	}

	static int run(String program, String command, List<String> output, List<String> errorOutput) {
		try {
			Process process = new ProcessBuilder(program).start();
			Thread errors = new Thread(() -> readLines(process.getErrorStream(), errorOutput));
			errors.start();
			try (OutputStream input = process.getOutputStream()) {
				input.write((command + "\n").getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
				// The shell ended before reading its command (a denial); its answer is read below.
			}
			readLines(process.getInputStream(), output);
			errors.join();
			return process.waitFor();
		} catch (IOException | InterruptedException e) {
			errorOutput.add(e.toString());
			return -1;
		}
	}

	static void readLines(InputStream stream, List<String> lines) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null; ) {
				lines.add(line);
			}
		} catch (IOException ignored) {
			// The stream closed with the process.
		}
	}
}
