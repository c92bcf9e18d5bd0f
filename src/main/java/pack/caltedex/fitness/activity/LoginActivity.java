package pack.caltedex.fitness.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in screen, the target of every logout and restart.
 */
public class LoginActivity extends AppCompatActivity {
}
