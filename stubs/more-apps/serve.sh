#!/bin/sh
# Stand-in for the more-apps feed server (see README): serves the folder given (by default www/
# beside this script) over HTTPS on port 443 of this machine, as https://more-apps.example/<path>.
# Run from the project's root; needs root for the port.
set -e
D=$(pwd)/target/more-apps
sh "$(dirname "$0")/cert.sh" "$D"
cd "${1:-$(dirname "$0")/www}"
exec openssl s_server -quiet -accept 127.0.0.1:443 -cert "$D/cert.pem" -key "$D/key.pem" -WWW
