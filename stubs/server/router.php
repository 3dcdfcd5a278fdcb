<?php
// Stand-in for the app's PHP runner server, a router for PHP's built-in server:
//   php -S 127.0.0.1:8080 stubs/server/router.php
// GET info.json answers with the info.json beside this file. POST index.php<digits> runs the
// form field phpcode (the code without its PHP tags) with this machine's PHP, whatever the
// digits, and answers with its output or PHP's error text.
$path = ltrim(parse_url($_SERVER['REQUEST_URI'], PHP_URL_PATH), '/');
if ($path === 'info.json') {
    header('Content-Type: application/json');
    readfile(__DIR__ . '/info.json');
} elseif (preg_match('/^index\.php\d+$/', $path) && isset($_POST['phpcode'])) {
    $file = tempnam(sys_get_temp_dir(), 'phpcode');
    file_put_contents($file, "<?php\n" . $_POST['phpcode']);
    echo shell_exec(escapeshellarg(PHP_BINARY) . ' -d display_errors=1 -d log_errors=0 ' . escapeshellarg($file) . ' 2>&1');
    unlink($file);
} else {
    http_response_code(404);
    echo "Not found: $path";
}
