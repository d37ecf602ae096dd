-- Stand-in for the conference chat server: Debian's prosody on localhost:5222, plain login, no TLS.
-- A template: start.sh writes it into a work folder with @WORK@ replaced by that folder's absolute path.

pidfile = "@WORK@/prosody.pid"
data_path = "@WORK@/data"
certificates = "@WORK@/certs"
log = { info = "@WORK@/prosody.log"; error = "@WORK@/prosody.err"; }

prosody_user = "root"
prosody_group = "root"
run_as_root = true

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }

modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "posix"; }
modules_disabled = { "s2s"; "tls"; "offline"; }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
storage = "internal"

VirtualHost "localhost"
